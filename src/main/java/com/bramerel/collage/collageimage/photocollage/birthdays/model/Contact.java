/*
 * Holds a contact's display name and birthday text exactly as read; both are set once and only
 * read afterwards.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.model;

/**
 * A phone contact with a birthday, as read from the contacts provider. The birthday is the
 * provider's text ("yyyy-MM-dd", or "--MM-dd" without a year).
 */
public class Contact {

    private String name;
    private String birthday;

    public Contact(String name, String birthday) {
        this.name = name;
        this.birthday = birthday;
    }

    public String getName() {
        return name;
    }

    public String getBirthday() {
        return birthday;
    }
}
