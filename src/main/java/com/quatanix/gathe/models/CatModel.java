package com.quatanix.gathe.models;

/**
 * One row of table category, with count holding the number of its texts.
 */
public class CatModel {

    private int id;
    private String name;
    private String img;
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
