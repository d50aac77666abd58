package com.yy.util.net;

/**
 * Hears one API request: its start, then its success or its failure, on the main thread.
 */
public interface ApiCallback {
    void onResponeStart(String apiPath);

    void onLoading(String apiPath, long count, long current);

    void onSuccess(String apiPath, Object object);

    void onFailure(String apiPath, Throwable error, int errorCode, String msg);

    /**
     * Does nothing in each; callers override what they need.
     */
    class SimpleCallback implements ApiCallback {
        @Override
        public void onResponeStart(String apiPath) {
        }

        @Override
        public void onLoading(String apiPath, long count, long current) {
        }

        @Override
        public void onSuccess(String apiPath, Object object) {
        }

        @Override
        public void onFailure(String apiPath, Throwable error, int errorCode, String msg) {
        }
    }
}
