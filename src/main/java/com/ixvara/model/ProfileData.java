/*
 * Plain holder for a user's name, email and phone; name and email have getters and setters, while
 * phone can only be set.
 */
package com.ixvara.model;

public class ProfileData {

    private String name;
    private String email;
    private String phone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
