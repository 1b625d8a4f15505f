package com.cmcm.keyboard.service;

/**
 * Base class of the callback that the keyboard's theme service answers an apply through.
 */
public abstract class ThemeApplyCallbackStub extends IThemeApplyCallback.Stub {
}
