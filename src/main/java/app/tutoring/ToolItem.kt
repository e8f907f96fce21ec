/*
 * Holds one tool entry as an immutable value: id, icon, title, subtitle and a free flag.
 */
package app.tutoring

data class ToolItem(val id: String, val icon: String, val title: String, val sub: String, val free: Boolean)
