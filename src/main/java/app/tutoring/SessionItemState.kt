/*
 * One item a tutoring space opens in its sheet (an objective, an image...); each kind is a subclass.
 */
package app.tutoring

abstract class SessionItemState
