/*
 * Names a screen; implementations here return their static Name.
 */
package com.midenor.step.ui;

public interface INamedFragment {
    public String GetFragmentName();
}
