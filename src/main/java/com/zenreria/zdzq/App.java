/*
 * Initializes the application: stores itself as the process-wide Context that getContext()
 * returns, starts LitePal, and, when the quote table is empty, seeds it from the guci.json asset.
 * The outer array's index becomes each row's category, so the asset's first inner array is
 * category 0.
 */
package com.zenreria.zdzq;

import android.app.Application;
import android.content.Context;

import com.zenreria.zdzq.entity.GuciModel;
import com.zenreria.zdzq.util.MiscUtils;

import org.json.JSONArray;
import org.json.JSONException;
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
        // The quotes ship in the assets, a list of entries for each category, and fill their table at the first start.
        if (LitePal.count(GuciModel.class) == 0) {
            try {
                JSONArray categories = new JSONArray(MiscUtils.readAssetFile("guci.json"));
                for (int type = 0; type < categories.length(); type++) {
                    for (int i = 0; i < categories.getJSONArray(type).length(); i++) {
                        GuciModel model = new GuciModel();
                        // For example, an asset of [["a","b"],["c"]] saves the rows (0,"a"),
                        // (0,"b") and (1,"c").
                        model.type = type;
                        model.neirong = categories.getJSONArray(type).getString(i);
                        model.save();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
