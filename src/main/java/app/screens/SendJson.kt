/*
 * A step's validation sent from its row (BackgroundAction 7, DeliveryRow's "Valider"): the body's key to
 * vrm/valider, as ValidatePartieJob does.
 */
package app.screens

typealias SendJson = app.tutoring.ValidatePartieJob
