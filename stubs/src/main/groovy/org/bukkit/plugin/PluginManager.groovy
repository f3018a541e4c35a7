// Bukkit API stand-in.
package org.bukkit.plugin

import org.bukkit.event.*

class PluginManager {
	List listeners = []
	void registerEvents(Listener listener, plugin) { listeners << listener }
	def <T> T callEvent(T event) {
		listeners.each { listener ->
			listener.class.declaredMethods.findAll { it.getAnnotation(EventHandler) && it.parameterTypes[0].isInstance(event) }.each {
				it.accessible = true
				it.invoke(listener, event)
			}
		}
		event
	}
}
