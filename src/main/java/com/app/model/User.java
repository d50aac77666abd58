package com.app.model;

/**
 * The full profile of a member, or of the signed-in user.
 */
public class User extends UserBase {
}
