package com.jalvavel.gm.jy.faceac;

import com.jalvavel.gm.jy.AppActivity;

/**
 * 审核时（或审核检查失败时）显示的外壳：cocos2d-x 游戏 AppActivity
 */
public class FaceActivity extends AppActivity {
}
