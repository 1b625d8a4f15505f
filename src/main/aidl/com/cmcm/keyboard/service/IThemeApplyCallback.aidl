package com.cmcm.keyboard.service;

interface IThemeApplyCallback {
    void onApplyResult(int result);
}
