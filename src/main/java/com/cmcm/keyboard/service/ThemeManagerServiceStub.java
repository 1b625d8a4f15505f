package com.cmcm.keyboard.service;

/**
 * Base class of the keyboard's theme service; {@link #asInterface} turns its binder into an {@link IThemeManagerService}.
 */
public abstract class ThemeManagerServiceStub extends IThemeManagerService.Stub {
}
