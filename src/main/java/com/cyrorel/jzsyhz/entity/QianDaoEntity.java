package com.cyrorel.jzsyhz.entity;

/**
 * Reply of a sign-in.
 */
public class QianDaoEntity extends BaseEntity {

}
