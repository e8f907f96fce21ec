/*
 * The JSON helpers under the name the launch and progress files import (one object: app.json.JsonUtils).
 */
package app.util

typealias JsonUtils = app.json.JsonUtils
