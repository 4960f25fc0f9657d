package com.obronia.cp.activity;

/**
 * What a fragment screen offers its helpers: the loading dialog, prompts, toasts and the soft
 * keyboard, the same as ActivityDialogHost, which fragments cast their activity to.
 */
public interface BaseView extends ActivityDialogHost {
}
