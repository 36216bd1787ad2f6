package com.ixritec.common.network.models.base;

import com.google.gson.annotations.SerializedName;

/**
 * Common part of every server reply. A failed call carries {"error": {...}} in its body; the error
 * object is read by {@link IxriTecException}. Written in Java so that Kotlin callers can use both
 * the getter forms (getError(), hasError()) and the property forms (error, hasError, exception).
 * Only the field "error" is declared here, so subclasses may use any other JSON name.
 */
public class BaseResponse {

    @SerializedName("error")
    private IxriTecException.Body error;

    public BaseResponse() {
    }

    /** Null when the reply carries no error object. A new exception is built on every call. */
    public IxriTecException getError() {
        return error == null ? null : new IxriTecException(error);
    }

    /** The same error, under the name some callers use. */
    public IxriTecException getException() {
        return getError();
    }

    public boolean hasError() {
        return error != null;
    }

    /** Lets Kotlin read hasError as a property too. */
    public boolean getHasError() {
        return hasError();
    }

    public boolean isExceptionExists() {
        return hasError();
    }
}
