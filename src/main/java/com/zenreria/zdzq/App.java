package com.zenreria.zdzq;

import android.app.Application;
import android.content.Context;

import com.zenreria.zdzq.entity.GuciModel;
import com.zenreria.zdzq.util.MiscUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class App extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        LitePal.initialize(this);
        // The quotes ship in the assets and fill their table at the first start.
        if (LitePal.count(GuciModel.class) == 0) {
            try {
                JSONArray array = new JSONArray(MiscUtils.readAssetFile("guci.json"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    GuciModel model = new GuciModel();
                    model.type = item.getInt("type");
                    model.neirong = item.getString("neirong");
                    model.save();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
