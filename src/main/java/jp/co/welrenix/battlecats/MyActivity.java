package jp.co.welrenix.battlecats;

import android.app.Activity;

/**
 * MyActivity.ランチャー
 * The app's launcher activity, which the push notification opens. The game that it hosts is
 * not in these files.
 */
public class MyActivity extends Activity {
}
