/*
 * The JSON helpers under the name the payment and proof files import (one object: app.json.JsonUtils).
 */
package app.services

typealias JsonUtils = app.json.JsonUtils
