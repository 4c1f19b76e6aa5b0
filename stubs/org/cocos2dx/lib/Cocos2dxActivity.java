// Stand-in for the cocos2d-x engine's activity (stubs/): the engine is not rebuilt; a plain activity.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
