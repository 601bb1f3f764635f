package com.zenreria.zdzq.ocr;

import androidx.lifecycle.LifecycleOwner;

import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;

import h.f.i.r;
import h.f.i.t;

import org.json.JSONArray;
import org.json.JSONObject;

public class OcrHelper {

    public static void recognize(LifecycleOwner owner, boolean isFile, String image, final OcrCallback callback) {
        fetchAccessToken(owner,new OcrCallback() {
            @Override
            public void onSuccess(String data) {
                sendOcrRequest(owner,new OcrCallback() {
                    @Override
                    public void onSuccess(String data) {
                        if(callback!=null){
                            callback.onSuccess(parseWords(data));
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
        }
        return builder.toString();
    }

    private static void fetchAccessToken(LifecycleOwner owner,final OcrCallback callback){
        ((f_2) r.l("https://aip.baidubce.com/oauth/2.0/token")
                .t("grant_type", "client_credentials")
                .t("client_id", "")
                .t("client_secret", "")
                .e()
                .g(h_2.c(owner))
        ).a(new e.a.a.g.a<String>() {
            @Override
            public void d(String s) {
                try{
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
            t request = r.q("https://aip.baidubce.com/rest/2.0/ocr/v1/accurate_basic");
            request.t("access_token", accessToken);
            if(fileType){
                request.t("pdf_file",image);
            }else{
                request.t("image", image);
            }
            ((f_2) request.e()
                    .g(h_2.c(owner))
            ).a(new e.a.a.g.a<String>() {
                @Override
                public void d(String s) {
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
