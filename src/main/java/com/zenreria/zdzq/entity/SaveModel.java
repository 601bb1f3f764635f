package com.zenreria.zdzq.entity;

/** Posted once a novel is saved. */
public class SaveModel {
}
