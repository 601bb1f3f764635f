/*
 * Receives either the recognized text or an error message.
 */
package com.zenreria.zdzq.ocr;

public interface OcrCallback {
    void onSuccess(String data);
    void onError(String msg);
}
