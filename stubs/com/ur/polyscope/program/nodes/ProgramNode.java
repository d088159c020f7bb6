// PolyScope stand-in: a program node.
package com.ur.polyscope.program.nodes;

public interface ProgramNode {
    GenericProgramNode asGeneric();

    class GenericProgramNode {

        private final String text;

        public GenericProgramNode(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return this.text;
        }
    }
}
