/*
 * Holds one moderation rule and builds the fixed rule lists an admin menu draws from. chatRules
 * and disputeRules each build a fresh list of entries, in a fixed order rather than sorted by
 * number. menuLabel turns an entry into a coloured button caption from its number, short label and
 * punishment. The rules keep no other state: fields are final and set once in the constructor.
 */
package ru.bririvik.wmchathelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Одна запись из списка наказаний (чат + разборы).
 * Используется для пункта меню.
 */
public final class PunishmentRule {
    /**
     * Rule number as shown to players, kept as text so that "3.10" stays distinct from "3.1" and
     * is not reordered numerically.
     */
    public final String number;
    public final String shortLabel;
    public final String fullText;
    /** tempmute, ban или tempban */
    public final String action;
    /** 15m, 1h, 1d или null (на усмотрение) */
    public final String duration;
    /**
     * Reason text for the punishment; each shipped entry repeats the rule number and a short name
     * inside it.
     */
    public final String reason;

    /**
     * Stores all six values as given with no checks, so a null number or label would only surface
     * later when menuLabel concatenates it as "null".
     */
    public PunishmentRule(String number, String shortLabel, String fullText,
                          String action, String duration, String reason) {
        this.number = number;
        this.shortLabel = shortLabel;
        this.fullText = fullText;
        this.action = action;
        this.duration = duration;
        this.reason = reason;
    }

    /** Текст для кнопки в меню: "3.1 Флуд (30m)". */
    public String menuLabel() {
        // Uses § colour codes: white number, grey label, red punishment in brackets. For rule 3.1
        // this gives "§f3.1 §7Флуд §c(30m)".
        return "§f" + number + " §7" + shortLabel + " §c(" + punishmentShort() + ")";
    }

    /**
     * Chooses the bracketed text from duration and action; the order of the checks decides which
     * one wins.
     */
    private String punishmentShort() {
        // A null duration is tested first, so every dispute rule shows "на усмотрение" whatever
        // its action.
        if (duration == null) return "на усмотрение";
        // A ban with a non-null duration shows "бан" instead of the stored duration; this is the
        // case for rule 2.2, so its duration field never appears in the label.
        if ("ban".equals(action)) return "бан";
        // Any other action shows the raw duration string, such as "15m" or "1d", with no parsing
        // or validation.
        return duration;
    }

    /** Правила для чата. */
    public static List<PunishmentRule> chatRules() {
        // A new mutable list is built on every call, so callers may change the result without
        // affecting later calls.
        List<PunishmentRule> list = new ArrayList<>();
        list.add(new PunishmentRule("3.1", "Флуд", "Массовый флуд в любом его проявлении.", "tempmute", "30m", "Нарушение п.3.1 (флуд)"));
        list.add(new PunishmentRule("3.2", "Мат/нецензурная лексика", "Использование мата и нецензурной лексики в любой форме.", "tempmute", "15m", "Нарушение п.3.2 (мат)"));
        list.add(new PunishmentRule("3.3", "Оскорбления игроков", "Оскорбления в адрес других игроков.", "tempmute", "1h", "Нарушение п.3.3 (оскорбления)"));
        list.add(new PunishmentRule("3.4", "Оскорбление родственников", "Оскорбление или упоминание родственников других игроков.", "tempmute", "6h", "Нарушение п.3.4 (оскорбление родственников)"));
        list.add(new PunishmentRule("3.5", "Провокация на опасные действия", "Провоцирование на небезопасные игровые действия.", "tempmute", "1h", "Нарушение п.3.5 (провокация)"));
        list.add(new PunishmentRule("3.6", "Оскорбление администрации", "Оскорбление администрации или искажение ников в грубой форме.", "tempmute", "1d", "Нарушение п.3.6 (оскорбление администрации)"));
        list.add(new PunishmentRule("3.7", "Реклама сторонних проектов", "Реклама сторонних серверов, сайтов, Discord и т.п.", "tempmute", "12h", "Нарушение п.3.7 (реклама)"));
        list.add(new PunishmentRule("3.8", "Политика", "Обсуждение политических тем, конфликтов, идеологий.", "tempmute", "1d", "Нарушение п.3.8 (политика)"));
        list.add(new PunishmentRule("3.9", "Дискриминация", "Дискриминация по любому признаку, враждебные стереотипы.", "tempmute", "6h", "Нарушение п.3.9 (дискриминация)"));
        list.add(new PunishmentRule("3.10", "Наркотики", "Упоминание и пропаганда наркотических веществ.", "tempmute", "1d", "Нарушение п.3.10 (наркотики)"));
        list.add(new PunishmentRule("3.11", "Продажа за реальную валюту", "Продажа/покупка/обмен предметов за неигровые ценности.", "tempmute", "12h", "Нарушение п.3.11 (продажа за реал)"));
        // The only chat entry whose action is ban rather than tempmute; it sits last, after the
        // 3.x rules, so list order does not follow rule numbers.
        list.add(new PunishmentRule("2.2", "Мультиаккаунт", "Игра на мультиаккаунтах в обход блокировки основного.", "ban", "", "Нарушение п.2.2 (мультиаккаунт)"));
        return list;
    }

    /**
     * Twelve tempban rules, all with a null duration, so each one is labelled as at the admin's
     * discretion; like chatRules, each call returns a new list.
     */
    public static List<PunishmentRule> disputeRules() {
        List<PunishmentRule> list = new ArrayList<>();
        list.add(new PunishmentRule("1.3", "Передача/продажа аккаунта", "Передача, а также продажа игрового аккаунта.", "tempban", null, "Нарушение п.1.3 (передача/продажа аккаунта)"));
        list.add(new PunishmentRule("1.4", "Продажа ресурсов вне проекта", "Продажа, покупка игровых ресурсов, обмен на что-либо вне проекта.", "tempban", null, "Нарушение п.1.4 (продажа ресурсов вне проекта)"));
        list.add(new PunishmentRule("1.6", "Вред проекту/DDoS/взлом", "Умышленное причинение вреда проекту, онлайну или пользователям.", "tempban", null, "Нарушение п.1.6 (вред проекту)"));
        list.add(new PunishmentRule("1.7", "Аморальные скины/плащи", "Использование аморальных скинов и плащей.", "tempban", null, "Нарушение п.1.7 (аморальные скины/плащи)"));
        list.add(new PunishmentRule("1.8", "Ник с запрещённым содержанием", "Создание аккаунтов с именами, нарушающими правила.", "tempban", null, "Нарушение п.1.8 (ник с запрещённым содержанием)"));
        list.add(new PunishmentRule("1.9", "Читы/сторонний софт (подозрение)", "Подозрение на использование стороннего софта.", "tempban", null, "Нарушение п.1.9 (подозрение на читы)"));
        list.add(new PunishmentRule("2.1", "Читы/баги/эксплойты", "Стороннее ПО, модификации клиента, эксплойт багов сервера.", "tempban", null, "Нарушение п.2.1 (читы/баги)"));
        list.add(new PunishmentRule("2.3", "Обман/мошенничество в сделках", "Обман игроков, нарушение условий сделок, мошенничество.", "tempban", null, "Нарушение п.2.3 (мошенничество)"));
        list.add(new PunishmentRule("2.4", "Обход блокировок", "Обход любых блокировок, в том числе чата.", "tempban", null, "Нарушение п.2.4 (обход блокировок)"));
        list.add(new PunishmentRule("4.1", "Невыполнение требований персонала", "Невыполнение просьб/требований персонала сервера.", "tempban", null, "Нарушение п.4.1 (невыполнение требований персонала)"));
        list.add(new PunishmentRule("4.2", "Грубость к персоналу", "Грубое отношение к персоналу, оскорбления в их сторону.", "tempban", null, "Нарушение п.4.2 (грубость к персоналу)"));
        list.add(new PunishmentRule("4.3", "Персонал как посредник в сделках", "Использование персонала как посредника в торговых операциях.", "tempban", null, "Нарушение п.4.3 (персонал как посредник)"));
        return list;
    }
}
