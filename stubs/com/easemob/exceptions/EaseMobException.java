// Stand-in for the Easemob chat SDK 2.x (com.easemob.exceptions.EaseMobException), which Maven Central does
// not serve.
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    private final int errorCode;

    public EaseMobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
