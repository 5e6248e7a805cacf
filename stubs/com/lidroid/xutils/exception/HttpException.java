// Stand-in for xUtils 2 (com.lidroid.xutils.exception.HttpException), which Maven Central does not serve:
// a failed request (an HTTP error status, or an I/O failure with code 0).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
        this.exceptionCode = 0;
    }

    /** The HTTP status of the answer, 0 when none arrived. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
