// Stand-in for Brigadier's com.mojang.brigadier.exceptions.BuiltInExceptions: the parser's error kinds, with Minecraft's English texts.
package com.mojang.brigadier.exceptions;

/**
 * Only the error kinds thrown by this stub's reader, integer argument and dispatcher are here;
 * Brigadier's class also covers long, float and double bounds, booleans, quotes and more.
 */
public class BuiltInExceptions {
    private static final Dynamic2CommandExceptionType INTEGER_TOO_SMALL =
        new Dynamic2CommandExceptionType((found, min) -> "Integer must not be less than " + min + ", found " + found);
    private static final Dynamic2CommandExceptionType INTEGER_TOO_BIG =
        new Dynamic2CommandExceptionType((found, max) -> "Integer must not be more than " + max + ", found " + found);
    private static final DynamicCommandExceptionType LITERAL_INCORRECT =
        new DynamicCommandExceptionType(expected -> "Expected literal " + expected);
    private static final SimpleCommandExceptionType READER_EXPECTED_END_OF_QUOTE =
        new SimpleCommandExceptionType("Unclosed quoted string");
    private static final DynamicCommandExceptionType READER_INVALID_ESCAPE =
        new DynamicCommandExceptionType(c -> "Invalid escape sequence '\\" + c + "' in quoted string");
    private static final DynamicCommandExceptionType READER_INVALID_INT =
        new DynamicCommandExceptionType(value -> "Invalid integer '" + value + "'");
    private static final SimpleCommandExceptionType READER_EXPECTED_INT =
        new SimpleCommandExceptionType("Expected integer");
    private static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_COMMAND =
        new SimpleCommandExceptionType("Unknown or incomplete command");
    private static final SimpleCommandExceptionType DISPATCHER_UNKNOWN_ARGUMENT =
        new SimpleCommandExceptionType("Incorrect argument for command");
    private static final SimpleCommandExceptionType DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR =
        new SimpleCommandExceptionType("Expected whitespace to end one argument, but found trailing data");
    private static final DynamicCommandExceptionType DISPATCHER_PARSE_EXCEPTION =
        new DynamicCommandExceptionType(message -> "Could not parse command: " + message);

    public Dynamic2CommandExceptionType integerTooLow() {
        return INTEGER_TOO_SMALL;
    }

    public Dynamic2CommandExceptionType integerTooHigh() {
        return INTEGER_TOO_BIG;
    }

    public DynamicCommandExceptionType literalIncorrect() {
        return LITERAL_INCORRECT;
    }

    public SimpleCommandExceptionType readerExpectedEndOfQuote() {
        return READER_EXPECTED_END_OF_QUOTE;
    }

    public DynamicCommandExceptionType readerInvalidEscape() {
        return READER_INVALID_ESCAPE;
    }

    public DynamicCommandExceptionType readerInvalidInt() {
        return READER_INVALID_INT;
    }

    public SimpleCommandExceptionType readerExpectedInt() {
        return READER_EXPECTED_INT;
    }

    public SimpleCommandExceptionType dispatcherUnknownCommand() {
        return DISPATCHER_UNKNOWN_COMMAND;
    }

    public SimpleCommandExceptionType dispatcherUnknownArgument() {
        return DISPATCHER_UNKNOWN_ARGUMENT;
    }

    public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() {
        return DISPATCHER_EXPECTED_ARGUMENT_SEPARATOR;
    }

    public DynamicCommandExceptionType dispatcherParseException() {
        return DISPATCHER_PARSE_EXCEPTION;
    }
}
