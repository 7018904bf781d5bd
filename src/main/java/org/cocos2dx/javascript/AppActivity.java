package org.cocos2dx.javascript;

import android.app.Activity;

/**
 * The game's screen, which the splash hands on to. The Cocos engine that runs the game inside it
 * is not part of this build, so this stands in for it as a plain Activity.
 */
public class AppActivity extends Activity {
}
