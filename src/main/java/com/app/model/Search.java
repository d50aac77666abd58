package com.app.model;

/**
 * A recommended member.
 */
public class Search extends UserBase {
}
