// Stand-in for the server API.
package org.bukkit;

public record Location(double x, double y, double z) {}
