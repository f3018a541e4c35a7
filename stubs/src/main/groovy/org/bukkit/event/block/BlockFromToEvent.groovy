// Bukkit API stand-in.
package org.bukkit.event.block

import org.bukkit.block.Block

@groovy.transform.TupleConstructor
class BlockFromToEvent {
	Block block
	boolean cancelled
}
