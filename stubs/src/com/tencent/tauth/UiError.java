package com.tencent.tauth;

/** Stand-in for the QQ SDK's error (see Tencent). */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    static UiError unavailable() {
        return new UiError(-1, "QQ is not available", "QQ is not installed on this device");
    }
}
