/*
 * Plain unannotated holder of a selected flag, a label and three ints.
 */
package com.drarizo.model;

public class SelectionState {
    public boolean selected;
    public String label;
    public int typeIndex;
    public int level;
    public int payType;
}
