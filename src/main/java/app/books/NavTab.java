/*
 * Seven navigation tabs, and declaration order fixes each ordinal.
 */
package app.books;

public enum NavTab {
    Home,
    Tutors,
    Books,
    Offers,
    Mine,
    Talk,
    More
}
