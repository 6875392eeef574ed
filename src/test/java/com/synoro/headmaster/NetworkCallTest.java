/*
 * Checks NetworkCall against AppTest's MockWebServer. queryAll starts eight queries whose
 * callbacks store each result or error in got under the query's name, then waits until all eight
 * have come back. serveAll registers one route per query path and sets the same status line on
 * every answer, so one test checks parsing on 200 and another shows that a parseable body with 201
 * is still an error. The send methods report through toasts rather than callbacks, so their tests
 * count the toasts shown and read the request lines the server received.
 */
package com.synoro.headmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.synoro.headmaster.Model.Category;
import com.synoro.headmaster.Model.PrivacyPolicy;
import com.synoro.headmaster.Model.Question;
import com.synoro.headmaster.Network.NetworkCall;
import com.synoro.headmaster.Network.QueryCallback;
import com.synoro.headmaster.Utils.Utils;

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
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

public class NetworkCallTest extends AppTest {
    /**
     * Prefix of the request lines the send test expects; the lines carry the full URL because
     * requests go through the HTTP proxy settings.
     */
    static final String API = "http://quiz-server.example/headmaster/api/";

    /**
     * Results keyed by query name; a Throwable value means onError was called.
     */
    final Map<String, Object> got = new HashMap<>();

    <T> QueryCallback<T> into(final String name) {
        // Each callback writes under its own name, so the size of got counts the queries that have
        // answered, whether they succeeded or failed.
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
        // Waits on the main looper, since the callbacks are posted there once the network threads
        // answer.
        idleUntil(() -> got.size() == 8);
        assertEquals(8, got.size());
    }

    /** Serves every query's path, each answer with the given status line. */
    void serveAll(String status) {
        serve("categories/all", list(category(4, 0, "main", "1", "0")));
        serve("categories/1/all", list(category(4, 0, "sub", "1", "0")));
        serve("allCategories", list(category(4, 0, "all", "1", "0")));
        serve("question/7", question(7, 4, "one", null, "Paris", "Rome"));
        // The trailing space makes this key match only the bare questions path, not
        // category/4/questions or questions/search.
        serve("api/questions ", list(question(7, 4, "questions", null, "Paris", "Rome")));
        serve("category/4/questions", list(question(7, 4, "ofCategory", null, "Paris", "Rome")));
        // The space in the search text goes out URL-encoded as %20.
        serve("questions/search/capital%20city", list(question(7, 4, "search", null, "Paris", "Rome")));
        serve("tutorial", "{\"id\":1,\"description\":\"How to play\"}");
        // setStatus replaces the whole status line, so every route answers with the same code and
        // reason.
        routes.replaceAll((path, answer) -> answer.setStatus(status));
    }

    @SuppressWarnings("unchecked")
    static <T> T first(Object list) {
        return ((List<T>) list).get(0);
    }

    @Test
    public void everyQueryReachesItsPathAndGetsTheParsedBodyOn200() throws Exception {
        serveAll("HTTP/1.1 200 OK");
        queryAll();

        // The three category queries parse the same fields; the title shows which path answered.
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
            // number_of_answer is 2 and choice_c is null, as the question helper writes them for
            // two choices.
            assertEquals(2, question.getNumberOfAnswer());
            assertNull(question.getChoiceC());
        }
        assertEquals("How to play", ((PrivacyPolicy) got.get("tutorial")).getDescription());
    }

    @Test
    public void onlyStatus200IsSuccessAnyOtherGoesToOnErrorWithTheReason() throws Exception {
        // 201 with a body that parses: still an error, since only 200 counts.
        serveAll("HTTP/1.1 201 Created");
        queryAll();

        // The exception message is the status line's reason phrase, so each of the eight errors
        // reads "Created".
        for (Object result : got.values()) {
            assertEquals("Created", ((Exception) result).getMessage());
        }
    }

    @Test
    public void aTransportFailureGoesToOnErrorAndTheSendsShowTheError() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Dropping the connection at the start gives each query an IOException instead of
                // an HTTP answer.
                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
            }
        });
        queryAll();
        for (Object result : got.values()) assertTrue(result instanceof java.io.IOException);

        NetworkCall call = new NetworkCall();
        // The sends need a context to show toasts; after the transport failure both of them show
        // internet_error.
        call.context = RuntimeEnvironment.getApplication();
        call.sendReport(7, "wrong", "typo");
        call.sendExplanation(7, "because");
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(call.context.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getQuestionHasNoTitleBeforeAnAnswerArrives() {
        // With no last question stored, getQuestion gives null.
        Utils.lastQuestion = null;
        assertNull(Utils.getQuestion(1));
    }

    @Test
    public void theThreeSendsReachTheServerAndShowTheToastWhenItAnswers() throws Exception {
        // Listed in sorted order to match the sorted received lines. The insert is a GET and the
        // other two are POSTs, all carrying their fields as query parameters, and the null
        // arguments are absent from the query.
        String[] sends = {"GET " + API + "userQuestion/add?categoryName=Science&question_title=Q"
                + "&number_of_choices=2&choice_a=Paris&choice_b=Rome&answer=Paris HTTP/1.1",
                "POST " + API + "explanation/add?questionId=7&explanation=because HTTP/1.1",
                "POST " + API + "report/add?questionId=7&type=wrong&feedback=typo HTTP/1.1"};
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // One body answers all three sends, since the toasts only need a successful reply.
                return new MockResponse().setBody("{\"id\":5,\"question_id\":7}");
            }
        });

        NetworkCall call = new NetworkCall();
        call.context = RuntimeEnvironment.getApplication();
        call.insertQuestion("Science", "Q", "2", "Paris", "Rome", null, null, "Paris", null);
        call.sendExplanation(7, "because");
        call.sendReport(7, "wrong", "typo");
        idleUntil(() -> ShadowToast.shownToastCount() == 3);

        assertEquals(3, ShadowToast.shownToastCount());
        // Three toasts mean each send showed one, and the last is report_toast.
        assertEquals(call.context.getString(R.string.report_toast), ShadowToast.getTextOfLatestToast());
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < 3; i++) lines.add(server.takeRequest().getRequestLine());
        // Sorting removes the arrival order, which depends on thread timing.
        lines.sort(null);
        assertEquals(Arrays.asList(sends), lines);
    }
}
