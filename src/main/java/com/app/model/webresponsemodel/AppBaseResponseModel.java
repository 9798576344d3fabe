/*
 * Fields that every answer shares; AppBaseActivity toasts the message for codes 401 and 412.
 */
package com.app.model.webresponsemodel;

public class AppBaseResponseModel {
    boolean error;
    String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
