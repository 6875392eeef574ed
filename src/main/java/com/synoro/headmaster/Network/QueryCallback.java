package com.synoro.headmaster.Network;

/**
 * Callback passed to the service class to receive the results of a query.
 @param <T> type of the result, e.g. "Question", "PrivacyPolicy", "List<Question>", "List<Category>"
 */
public interface QueryCallback<T> {
    /**
     * NetworkCall calls this only when the server answers with status 200.
     */
    void onSuccess(T result);

    /**
     * Receives a transport failure or a non-200 response.
     */
    void onError(Throwable t);
}
