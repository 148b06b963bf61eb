// Stand-in for the GeTui push SDK's Tag: a name the device subscribes to for pushes.
package com.igexin.sdk;

public class Tag {
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
