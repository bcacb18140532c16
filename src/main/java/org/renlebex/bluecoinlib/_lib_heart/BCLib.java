/*
 * Forwards balance changes and balance reads for a player to the matching static methods of
 * MoneyCount, so callers can work through an instance of this class instead. The class holds no
 * fields and shares no state. Each public method makes exactly one delegated call and adds no
 * checks of its own, so any handling of a null player or of negative, zero or non-finite amounts
 * is left entirely to MoneyCount.
 */
package org.renlebex.bluecoinlib._lib_heart;

import net.minecraft.world.entity.player.Player;

import org.renlebex.bluecoinlib.logic.MoneyCount;

public class BCLib {
    private String justAnGuide(){
        return "EN Guide:" + "DESCRIPTION" + "This method is not called anywhere and serves only as a description." +
                "This class was created for convenience. Here you can call methods related" +
                "to changing and displaying the player's balance." +
                "This mod is published on CurseForge. Any reuploads of this mod" +
                "are permitted, but be careful when downloading mods from third-party websites." +
                "List of safe websites for downloading mods: " +
                "https://www.curseforge.com (Official website where 99% of mods are published) " +
                "https://modrinth.com (Official website where 99% of mods are published)" +
                "RU Гайд:" + "ОПИСАНИЕ" + "Данный метод нигде не вызывается и служит лишь описанием." +
                "Данный класс создан для удобства, здесь вы можете вызывать методы, связанные" +
                "с изменением а так же отображением баланса игрока." +
                "Данный мод выложен на Curseforge. Любые перезаливы данного мода" +
                "одобрены, но будьте внимательны, скачивая моды со сторонних сайтов." +
                "Список безопасных сайтов для скачивания модов:" +
                "https://www.curseforge.com (Официальный сайт, на который выкладывают 99% модов, англоязычный)" +
                "https://modrinth.com (Официальный сайт, на который выкладывают 99% модов, англоязычный)" +
                "https://minecraft-inside.ru (Перезаливы модов, моды могут не обновляться," +
                "если автор не перезалил новую версию, русскоязычный)" +
                "https://ru-minecraft.ru (Перезаливы модов, моды могут не обновляться," +
                "если автор не перезалил новую версию, русскоязычный)" +
                "by ExampleAuthor" +
                "CurseForge: https://profile.example/members/exampleauthor/projects" +
                "MinecraftInside(abandoned): https://profile.example/user/ExampleAuthor/";
    }
    /**
     * Passes coinCount through unchanged to MoneyCount.playerIncrementCoin; no sign check happens
     * here, so a negative value reaches MoneyCount as it is.
     */
    public void playerIncrementCoin(Player player, double coinCount){
        String infoEN = "This method is needed to increase the amount of money the player has by X";
        String infoRU = "Данный метод нужен для увеличения кол-во денег игрока на Х";
        MoneyCount.playerIncrementCoin(player, coinCount);
    }
    /**
     * Passes coinCount through unchanged to MoneyCount.playerDecrementCoin; whether the balance
     * may go below zero is decided there, not here.
     */
    public void playerDecrementCoin(Player player, double coinCount){
        String infoEN = "This method is needed to reduce the amount of money the player has by X";
        String infoRU = "Данный метод нужен для уменьшения кол-во денег игрока на Х";
        MoneyCount.playerDecrementCoin(player, coinCount);
    }
    /**
     * Replaces the balance with amount by delegating to MoneyCount.playerSetBalance, rather than
     * adding to or subtracting from it.
     */
    public void playerSetBalance(Player player, double amount){
        String infoEN = "This method is used to set the balance to the value X";
        String infoRU = "Данный метод нужен для установки баланса на Х значение";
        MoneyCount.playerSetBalance(player, amount);
    }
    /**
     * Returns whatever MoneyCount.playerGetBalance reports for this player, with no caching or
     * rounding.
     */
    public double playerGetBalance(Player player){
        String infoEN = "This method is used to get the player's current balance";
        String infoRU = "Данный метод нужен для получения текущего баланса игрока";
        return MoneyCount.playerGetBalance(player);
    }
}
