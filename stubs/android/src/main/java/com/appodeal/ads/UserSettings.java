package com.appodeal.ads;

/** Stand-in for the Appodeal SDK's user settings: it keeps what it is told. */
public class UserSettings {
    public enum Gender {
        MALE, FEMALE, OTHER
    }

    int age;
    Gender gender;

    public UserSettings setAge(int age) {
        this.age = age;
        return this;
    }

    public UserSettings setGender(Gender gender) {
        this.gender = gender;
        return this;
    }
}
