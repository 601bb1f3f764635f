package com.zenreria.zdzq.entity;

/** Posted once a book is added to the bookshelf. */
public class AddBookSuccessEvent {
}
