package com.ixberia.iom_learning_lib.http.rest.dto;

/**
 * Envelope of every answer of the REST service: a result code (0 = OK) and the returned object.
 */
public class RestResult<T> {

    public static final int OK = 0;

    /**
     * This is 0 when the JSON has no resultCode, so such an answer counts as OK.
     */
    private int resultCode;

    private T returnObject;

    /**
     * Gson creates the envelope through this constructor and then fills the fields.
     */
    public RestResult() {
    }

    public RestResult(int resultCode, T returnObject) {
        this.resultCode = resultCode;
        this.returnObject = returnObject;
    }

    public boolean isOK() {
        return resultCode == OK;
    }

    public int getResultCode() {
        return resultCode;
    }

    public T getReturnObject() {
        return returnObject;
    }
}
