/*
 * Runs text recognition through two chained HTTP calls: a client-credentials token request, then a
 * form POST carrying that token and the image. Each response is observed on the main thread and
 * bound to the given LifecycleOwner through RxLife, and each step reports to an OcrCallback. On
 * success the JSON reply is reduced to its recognized lines; every failure, including an
 * unparsable reply, goes to the caller's onError. A null callback silently drops the result.
 */
package com.zenreria.zdzq.ocr;

import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DefaultObserver;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import org.json.JSONArray;
import org.json.JSONObject;

public class OcrHelper {
    /** The recognition service's address; runs and tests point it at this machine. */
    public static String serviceUrl = "https://aip.baidubce.com";

    /**
     * isFile selects whether the image string is sent as a PDF field or an image field; the token
     * from the first call feeds the second.
     */
    public static void recognize(LifecycleOwner owner, boolean isFile, String image, final OcrCallback callback) {
        fetchAccessToken(owner,new OcrCallback() {
            @Override
            public void onSuccess(String data) {
                sendOcrRequest(owner,new OcrCallback() {
                    @Override
                    public void onSuccess(String data) {
                        if(callback!=null){
                            // If the reply lacks the expected shape, the raw body goes to onError
                            // so the caller can inspect it.
                            String words = parseWords(data);
                            if(words==null){
                                callback.onError(data);
                            }else{
                                callback.onSuccess(words);
                            }
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if(callback!=null){
                            callback.onError(msg);
                        }
                    }
                },data,isFile,image);
            }

            @Override
            public void onError(String msg) {
                if(callback!=null){
                    callback.onError(msg);
                }
            }
        });
    }

    /**
     * Joins each entry's words value with a trailing newline; for
     * {"words_result":[{"words":"a"},{"words":"b"}]} it returns "a\nb\n", and an empty array gives
     * "".
     */
    private static String parseWords(String data) {
        StringBuilder builder = new StringBuilder();
        try{
            JSONObject jsonObject = new JSONObject(data);
            JSONArray array = jsonObject.getJSONArray("words_result");
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                builder.append(item.getString("words"));
                builder.append("\n");
            }
        }catch (Exception e){
            e.printStackTrace();
            // Invalid JSON or any missing key yields null, which recognize treats as an error.
            return null;
        }
        return builder.toString();
    }

    private static void fetchAccessToken(LifecycleOwner owner,final OcrCallback callback){
        RxHttp.get(serviceUrl + "/oauth/2.0/token")
                .add("grant_type", "client_credentials")
                .add("client_id", "")
                .add("client_secret", "")
                .asString()
                .to(RxLife.toMain(owner))
                .subscribe(new DefaultObserver<String>() {
            @Override
            public void onNext(String s) {
                try{
                    // A reply without access_token lands in the catch and reports a fixed message
                    // instead of the body.
                    String accessToken = new JSONObject(s).getString("access_token");
                    if(callback!=null){
                        callback.onSuccess(accessToken);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if(callback!=null){
                        callback.onError("accessToken is null");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                if(callback!=null){
                    callback.onError("accessToken request error");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private static void sendOcrRequest(LifecycleOwner owner,final OcrCallback callback, String accessToken,boolean fileType,String image){
        try {
            RxHttpFormParam request = RxHttp.postForm(serviceUrl + "/rest/2.0/ocr/v1/accurate_basic");
            request.add("access_token", accessToken);
            // The form field name depends on fileType; the value is passed unchanged either way.
            if(fileType){
                request.add("pdf_file",image);
            }else{
                request.add("image", image);
            }
            request.asString()
                    .to(RxLife.toMain(owner))
                    .subscribe(new DefaultObserver<String>() {
                @Override
                public void onNext(String s) {
                    if(callback!=null){
                        callback.onSuccess(s);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                    if(callback!=null){
                        callback.onError("");
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
            if(callback!=null){
                callback.onError("");
            }
        }
    }
}
