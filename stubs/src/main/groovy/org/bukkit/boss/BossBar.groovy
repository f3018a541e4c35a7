// Bukkit API stand-in.
package org.bukkit.boss

class BossBar {
	String title
	double progress
	List players = []
	void addPlayer(player) { players << player }
	void setTitle(String title) {
		this.title = title
		println title
	}

	void setProgress(double progress) {
		assert progress >= 0 && progress <= 1
		this.progress = progress
	}
}

enum BarColor { RED }

enum BarStyle { SOLID }
