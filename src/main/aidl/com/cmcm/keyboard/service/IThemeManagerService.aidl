package com.cmcm.keyboard.service;

import com.cmcm.keyboard.service.IThemeApplyCallback;

interface IThemeManagerService {
    void applyTheme(String info, IThemeApplyCallback callback);

    String getToken();
}
