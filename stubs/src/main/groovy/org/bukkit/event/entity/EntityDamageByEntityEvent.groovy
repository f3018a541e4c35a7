// Bukkit API stand-in.
package org.bukkit.event.entity

import groovy.transform.TupleConstructor
import org.bukkit.entity.*

@TupleConstructor
class EntityDamageByEntityEvent {
	Entity damager, entity
	boolean cancelled
}

@TupleConstructor
class PlayerDeathEvent {
	Player entity
}
