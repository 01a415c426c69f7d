// Stand-in for Mojang's GameProfile: a player's identity, equal by id and name.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {}
