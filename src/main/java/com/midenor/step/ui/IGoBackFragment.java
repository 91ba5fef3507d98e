/*
 * Lets a screen handle back; implementations return true after navigating.
 */
package com.midenor.step.ui;

public interface IGoBackFragment {
    public boolean goBack();
}
