package com.synoro.headmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.synoro.headmaster.Model.Category;
import com.synoro.headmaster.Model.PrivacyPolicy;
import com.synoro.headmaster.Model.Question;
import com.synoro.headmaster.Network.NetworkCall;
import com.synoro.headmaster.Network.QueryCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

public class NetworkCallTest extends AppTest {
    static final String API = "http://quiz-server.example/headmaster/api/";

    static String category(int id, String title) {
        return "{\"id\":" + id + ",\"parent_id\":0,\"title\":\"" + title + "\",\"thumbnail\":null,"
                + "\"status\":\"1\",\"quick\":\"0\",\"limit_questions\":null}";
    }

    static String question(int id, String title) {
        return "{\"id\":" + id + ",\"category_id\":4,\"title\":\"" + title + "\",\"choice_a\":\"Paris\","
                + "\"choice_b\":\"Rome\",\"choice_c\":null,\"choice_d\":null,\"answer\":\"Paris\","
                + "\"explanation\":null,\"thumbnail\":null,\"number_of_answer\":2}";
    }

    /** Answers each path after api/ from routes with the given status line, anything else with 404. */
    static void serve(MockWebServer server, String status, Map<String, String> routes) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = routes.get(request.getRequestLine().split(" ")[1].substring(API.length()));
                return body == null ? new MockResponse().setResponseCode(404)
                        : new MockResponse().setStatus(status).setBody(body);
            }
        });
    }

    final Map<String, Object> got = new HashMap<>();

    <T> QueryCallback<T> into(final String name) {
        return new QueryCallback<T>() {
            @Override
            public void onSuccess(T result) {
                got.put(name, result);
            }

            @Override
            public void onError(Throwable t) {
                got.put(name, t);
            }
        };
    }

    /** Calls every query of ApiService and waits until each has answered. */
    void queryAll() throws Exception {
        NetworkCall call = new NetworkCall();
        call.getCategories(into("main"));
        call.getSubCategories(1, into("sub"));
        call.getAllCategories(into("all"));
        call.getQuestionById(7, into("one"));
        call.getQuestions(into("questions"));
        call.getQuestionsFromCategory(4, into("ofCategory"));
        call.getSearchedQuestion("capital city", into("search"));
        call.getPrivacyPolicy(into("tutorial"));
        for (int i = 0; i < 100 && got.size() < 8; i++) idle(100);
        assertEquals(8, got.size());
    }

    Map<String, String> allRoutes() {
        Map<String, String> routes = new HashMap<>();
        routes.put("categories/all", "[" + category(4, "main") + "]");
        routes.put("categories/1/all", "[" + category(4, "sub") + "]");
        routes.put("allCategories", "[" + category(4, "all") + "]");
        routes.put("question/7", question(7, "one"));
        routes.put("questions", "[" + question(7, "questions") + "]");
        routes.put("category/4/questions", "[" + question(7, "ofCategory") + "]");
        routes.put("questions/search/capital%20city", "[" + question(7, "search") + "]");
        routes.put("tutorial", "{\"id\":1,\"description\":\"How to play\"}");
        return routes;
    }

    @SuppressWarnings("unchecked")
    static <T> T first(Object list) {
        return ((List<T>) list).get(0);
    }

    @Test
    public void everyQueryReachesItsPathAndGetsTheParsedBodyOn200() throws Exception {
        serve(server, "HTTP/1.1 200 OK", allRoutes());
        queryAll();

        for (String name : new String[]{"main", "sub", "all"}) {
            Category category = first(got.get(name));
            assertEquals(name, category.getTitle());
            assertEquals(Integer.valueOf(4), category.getId());
            assertEquals("0", category.getQuick());
        }
        assertEquals("one", ((Question) got.get("one")).getTitle());
        for (String name : new String[]{"questions", "ofCategory", "search"}) {
            Question question = first(got.get(name));
            assertEquals(name, question.getTitle());
            assertEquals("Paris", question.getAnswer());
            assertEquals(2, question.getNumberOfAnswer());
            assertNull(question.getChoiceC());
        }
        assertEquals("How to play", ((PrivacyPolicy) got.get("tutorial")).getDescription());
    }

    @Test
    public void onlyStatus200IsSuccessAnyOtherGoesToOnErrorWithTheReason() throws Exception {
        // 201 with a body that parses: still an error, since only 200 counts.
        serve(server, "HTTP/1.1 201 Created", allRoutes());
        queryAll();

        for (Object result : got.values()) {
            assertEquals("Created", ((Exception) result).getMessage());
        }
    }

    @Test
    public void aTransportFailureGoesToOnErrorAndTheSendsStaySilent() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
            }
        });
        queryAll();
        for (Object result : got.values()) assertTrue(result instanceof java.io.IOException);

        NetworkCall call = new NetworkCall();
        call.context = RuntimeEnvironment.getApplication();
        call.sendReport(7, "wrong", "typo");
        call.sendExplanation(7, "because");
        idle(1000);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void theThreeSendsReachTheServerAndShowTheToastWhenItAnswers() throws Exception {
        String[] sends = {"GET " + API + "userQuestion/add?categoryName=Science&question_title=Q"
                + "&number_of_choices=2&choice_a=Paris&choice_b=Rome&answer=Paris HTTP/1.1",
                "POST " + API + "explanation/add?questionId=7&explanation=because HTTP/1.1",
                "POST " + API + "report/add?questionId=7&type=wrong&feedback=typo HTTP/1.1"};
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"id\":5,\"question_id\":7}");
            }
        });

        NetworkCall call = new NetworkCall();
        call.context = RuntimeEnvironment.getApplication();
        call.insertQuestion("Science", "Q", "2", "Paris", "Rome", null, null, "Paris", null);
        call.sendExplanation(7, "because");
        call.sendReport(7, "wrong", "typo");
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() < 3; i++) idle(100);

        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(call.context.getString(R.string.report_toast), ShadowToast.getTextOfLatestToast());
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 3; i++) lines.add(server.takeRequest().getRequestLine());
        lines.sort(null);
        assertEquals(Arrays.asList(sends), lines);
    }
}
