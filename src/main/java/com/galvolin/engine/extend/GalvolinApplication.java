/*
 * Application subclass that, at process start, sets up the engine's resources through
 * GalvolinController and then the Baidu game SDK, and calls the framework's onCreate only after
 * both.
 */
package com.galvolin.engine.extend;

import android.app.Application;
import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.galvolin.engine.controller.GalvolinController;
import com.galvolin.utils.NotProguard;

/**
 * 扩展Application，初始化资源和百度游戏SDK。
 */
public class GalvolinApplication extends Application implements NotProguard{

    @Override
    public void onCreate() {
        Log.e("GalvolinApplication", "BDGalvolinApplication");
        GalvolinController.initResources(this);

        // 初始化百度游戏SDK
        Log.e("gavegame", "111");
        BDGameSDK.initApplication(this);
        Log.e("GalvolinApplication", "BDTivicloudApplication2");
        // The platform's onCreate runs last, after GalvolinController.initResources and
        // BDGameSDK.initApplication have both been called with this Application.
        super.onCreate();
    }
}
