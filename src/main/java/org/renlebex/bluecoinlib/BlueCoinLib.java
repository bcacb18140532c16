/*
 * Declares the mod entry class with its mod id and a shared logger; the constructor receives the
 * mod event bus and container but registers nothing on them.
 */
package org.renlebex.bluecoinlib;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

@Mod(BlueCoinLib.MODID)
public class BlueCoinLib
{
    public static final String MODID = "bluecoinlib";
    public static final Logger LOGGER = LogUtils.getLogger();
    public BlueCoinLib(IEventBus modEventBus, ModContainer modContainer)
    {

    }

}
